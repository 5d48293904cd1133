/*
 * Estimates the bearing of a seven-element direction-finding beacon from the received power at
 * each antenna element, and formats the readings as text. The constructor builds two static lookup
 * tables from powerTable once for all instances and starts every element at -100. updateReading
 * smooths each element's value and sums linear power. averagePower turns that sum into a dB mean.
 * estimateAccuracy matches the strongest element and a neighbour against powerTable to set
 * refinedAngle and return a match percentage.
 */
package com.fenrovia.engine;

import java.text.DecimalFormat;

class SignalEstimator {
    // Relative received power (dB) of each of the 7 elements, one row per 3-degree step starting at -60 degrees.
    static final double[][] powerTable = new double[][]{{-2.880376544D, -10.3886507D, -15.22088029D, -20.30708564D, -21.45859512D, -18.58081562D, -13.69454574D}, {-2.130754207D, -8.941970021D, -15.52147921D, -19.15329748D, -21.54123424D, -18.51524881D, -14.94109379D}, {-1.495070324D, -7.563470308D, -16.4543678D, -18.44692602D, -22.07354013D, -18.69404038D, -16.85706893D}, {-0.936430506D, -6.32547211D, -18.93890915D, -17.77718041D, -21.57748386D, -18.84800121D, -19.75583687D}, {-0.466630233D, -5.064240865D, -22.44038045D, -17.59175116D, -18.61844175D, -18.63931636D, -23.84561162D}, {-0.15515676D, -3.915531561D, -20.41936448D, -17.94678575D, -16.04793711D, -18.50319171D, -23.0276764D}, {0.0D, -2.880489586D, -16.60433695D, -18.61533592D, -13.78607121D, -18.46034242D, -20.82536996D}, {-0.064486306D, -1.928116884D, -12.56852166D, -19.02692175D, -12.1492033D, -18.47653503D, -17.92814049D}, {-0.3820536D, -1.157862664D, -9.315263771D, -17.5430745D, -10.80033723D, -18.41642709D, -15.5781263D}, {-1.102542709D, -0.557514111D, -6.686915781D, -14.63852513D, -10.0217022D, -18.28978414D, -14.04225322D}, {-2.288543151D, -0.204609544D, -4.649579731D, -11.71198731D, -9.627560335D, -18.5070378D, -13.27965452D}, {-4.00920413D, 0.0D, -2.966685562D, -9.000051114D, -9.959588704D, -18.93352945D, -13.27862576D}, {-6.595763705D, -0.028310982D, -1.697361757D, -6.693318389D, -10.95781613D, -19.61291174D, -14.34319653D}, {-10.53889273D, -0.264574354D, -0.785601686D, -4.773662151D, -13.28713683D, -20.57592921D, -16.7709553D}, {-17.04312083D, -0.764808864D, -0.216587337D, -3.237994829D, -18.2396622D, -22.54638552D, -22.4047857D}, {-22.22022133D, -1.504768749D, 0.0D, -1.969546617D, -23.80205491D, -25.20402924D, -20.97181294D}, {-14.67802683D, -2.561299712D, -0.152098667D, -1.067236922D, -15.31159073D, -28.63806359D, -16.21955506D}, {-11.19828397D, -3.971895317D, -0.735040351D, -0.447800342D, -9.708383026D, -25.79419975D, -12.36187627D}, {-9.67282711D, -5.80560064D, -1.772712562D, -0.088323068D, -6.258887652D, -19.53219193D, -9.726444213D}, {-9.382092464D, -8.004821998D, -3.303552084D, 0.0D, -3.912021459D, -15.11050565D, -8.239823114D}, {-10.37406768D, -10.6542236D, -5.499085578D, -0.133403488D, -2.242195807D, -11.50144297D, -7.663895897D}, {-12.57231195D, -13.66673136D, -8.587511556D, -0.471323068D, -1.061255903D, -8.723957612D, -8.008382218D}, {-17.26692221D, -16.90409763D, -13.39176576D, -1.051182334D, -0.345681115D, -6.372664443D, -9.386136065D}, {-24.09968962D, -19.93729742D, -21.16658488D, -1.853426964D, 0.0D, -4.461533342D, -12.5435017D}, {-18.02955905D, -21.64323496D, -21.66140729D, -2.920778656D, -0.003637021D, -2.977639869D, -19.66363417D}, {-12.95294214D, -21.82522176D, -16.23505376D, -4.1892049D, -0.360901427D, -1.837833506D, -17.62285726D}, {-10.23025414D, -21.34727341D, -13.9012353D, -5.736739898D, -1.065529877D, -1.002083144D, -10.68277734D}, {-8.726104929D, -20.44816233D, -13.01304335D, -7.477141726D, -2.100439035D, -0.439185546D, -6.557913513D}, {-8.180031357D, -19.36936488D, -13.32540811D, -9.448274817D, -3.460797997D, -0.134927624D, -3.940389176D}, {-8.401797603D, -18.72868233D, -14.37296288D, -11.52810282D, -5.221652895D, 0.0D, -2.213030378D}, {-9.27473975D, -18.15506601D, -16.40667678D, -13.70046761D, -7.299349274D, -0.069582681D, -1.096228214D}, {-10.83989025D, -18.27538042D, -19.33235186D, -15.66267787D, -9.995988409D, -0.329471383D, -0.405211546D}, {-13.21397584D, -18.40937826D, -22.50023315D, -17.64357521D, -13.15642041D, -0.751605682D, -0.067143584D}, {-16.08565881D, -19.2666751D, -25.07235418D, -19.03285778D, -17.48517759D, -1.371661617D, 0.0D}, {-16.94469993D, -20.47915094D, -23.08238384D, -20.53036779D, -23.33951421D, -2.083233838D, -0.178027294D}, {-15.50947532D, -22.00212326D, -19.56547758D, -21.91150389D, -25.59416777D, -2.964908209D, -0.588743288D}, {-13.18870651D, -23.82630033D, -17.34858855D, -22.57584495D, -21.86272001D, -3.964187043D, -1.117288228D}, {-11.08886077D, -24.93670645D, -15.98449067D, -23.48733076D, -19.37125924D, -5.089097341D, -1.810260171D}, {-9.387007082D, -24.36279738D, -15.22221481D, -24.59505455D, -17.98221216D, -6.37162484D, -2.611594906D}, {-8.215550565D, -22.62103401D, -14.81604177D, -25.15239716D, -17.17432852D, -7.730041116D, -3.61402908D}, {-7.46670587D, -20.40546122D, -14.80867698D, -26.31375858D, -16.81751761D, -9.259667346D, -4.672135387D}};
    private static double[] weightTable = new double[powerTable.length];
    static int[] unusedIndices = new int[4];
    static boolean tablesBuilt = false;
    static int[] zeroRowIndex = new int[7];
    static boolean enabled = false;
    boolean firstReading;
    /**
     * Kept between calls: estimateAccuracy returns the previous value while the estimator is
     * unresolved.
     */
    double accuracyPercent;
    double[] readings;
    boolean resolved;
    boolean spareFlag;
    boolean spareFlag2;
    private long[] timestamps;
    double totalPower;
    /**
     * Accepted updates since construction or reset, repeats of the same element included.
     */
    byte count;
    Beacon device;
    String label;
    double phi;
    /**
     * Bearing in degrees, where powerTable row 0 is -60; NaN after estimateAccuracy ran
     * unresolved.
     */
    double refinedAngle;
    double reserved1;
    double reserved2;
    double reserved3;
    double reserved4;
    double theta;

    public SignalEstimator(Beacon beacon) {
        this.label = new String();
        this.resolved = false;
        this.accuracyPercent = 0.0D;
        this.firstReading = true;
        this.spareFlag = false;
        this.spareFlag2 = false;
        // The flag is static, so only the first instance builds zeroRowIndex and weightTable;
        // later ones reuse them.
        if (!tablesBuilt) {
            buildZeroIndex();
            tablesBuilt = true;
            buildWeightTable();
        }
        this.device = beacon;
        // Sized from the beacon's element count: seven slots for a TYPE_P beacon, one for any
        // other.
        this.readings = new double[this.device.elementCount];
        this.timestamps = new long[this.device.elementCount];
        for (int i = 0; i < this.device.elementCount; i++) {
            this.readings[i] = -100.0D;
            // The smoothing clock starts at construction. The first reading for an element
            // replaces the -100 start value instead of being blended with it.
            this.timestamps[i] = System.currentTimeMillis();
        }
        this.count = 0;
    }

    public static String formatDbm(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        // Exactly 0 prints the placeholder, as a new, reset or empty-averaged totalPower does;
        // "#.#" keeps at most one decimal and drops a zero one, so -62.44 prints "-62.4 dBm" and
        // -62.0 prints "-62 dBm".
        if (value == 0.0D) {
            return "-XX.X dBm";
        }
        return decimalFormat.format(value) + " dBm";
    }

    public static String formatDbmInt(int value) {
        if (value == 0) {
            return "-XX dBm";
        }
        return Integer.toString(value) + " dBm";
    }

    public String getMac() {
        return this.device.mac;
    }

    /**
     * Readings and timestamps are kept, so smoothing continues from the last values; firstReading
     * becomes false, unlike the constructor's true.
     */
    public void reset() {
        this.count = 0;
        this.totalPower = 0.0D;
        this.accuracyPercent = 0.0D;
        this.firstReading = false;
        this.spareFlag = false;
        this.resolved = false;
    }

    // Share of total linear power carried by the strongest element and its neighbours, per table row.
    public void buildWeightTable() {
        for (int row = 0; row < powerTable.length; row++) {
            double max = -Double.MAX_VALUE;
            double total = 0.0d;
            int peak = 0;
            for (int col = 0; col < 7; col++) {
                total += Math.pow(10.0d, powerTable[row][col] / 10.0d);
                // With >=, a later column wins a tie for the row maximum.
                if (powerTable[row][col] >= max) {
                    max = powerTable[row][col];
                    peak = col;
                }
            }
            // An edge column has one neighbour, so its share covers two elements: row 6, with
            // column 0 at 0 dB and column 1 at -2.88 dB, gives about 1.515 / 1.615 ≈ 0.94.
            if (peak == 0) {
                weightTable[row] = (Math.pow(10.0d, powerTable[row][peak] / 10.0d) + Math.pow(10.0d, powerTable[row][peak + 1] / 10.0d)) / total;
            } else if (peak == 6) {
                weightTable[row] = (Math.pow(10.0d, powerTable[row][peak] / 10.0d) + Math.pow(10.0d, powerTable[row][peak - 1] / 10.0d)) / total;
            } else {
                weightTable[row] = (Math.pow(10.0d, powerTable[row][peak - 1] / 10.0d) + Math.pow(10.0d, powerTable[row][peak] / 10.0d) + Math.pow(10.0d, powerTable[row][peak + 1] / 10.0d)) / total;
            }
        }
    }

    // For each element, the last table row in which it is the reference (0 dB) element.
    public void buildZeroIndex() {
        for (int col = 0; col < 7; col++) {
            for (int row = 0; row < powerTable.length; row++) {
                // Exact comparison matches the entries written as 0.0D; for this table columns 0
                // to 6 get rows 6, 11, 15, 19, 23, 29 and 33, i.e. -42 to +39 degrees.
                if (powerTable[row][col] == 0.0d) {
                    zeroRowIndex[col] = row;
                }
            }
        }
    }

    public String toTabSeparated() {
        String text = this.device.mac + "\t" + formatDbm(this.totalPower) + "\t";
        for (int i = 0; i < this.device.elementCount; i++) {
            text = text + formatDbm(this.readings[i]) + "\t";
        }
        return text + Double.toString(this.theta) + "\t" + Double.toString(this.phi) + "\t";
    }

    public void averagePower() {
        // Gives 10·log10(sum/count), floored to 0.1 dB: a mean of 10^-6.234 gives -623.4, floored
        // to -624, then -62.4. It replaces the linear sum, so it belongs after a round of
        // readings; with no readings it yields 0.
        this.totalPower = this.count == 0 ? 0.0d : Math.floor(Math.log10(this.totalPower / this.count) * 100.0d) / 10.0d;
    }

    /**
     * element is the 1-based element number as text; anything longer than two characters,
     * non-numeric or outside 1..elementCount returns false and changes nothing.
     */
    public boolean updateReading(double value, String element) {
        if (element.length() > 2) {
            return false;
        }
        try {
            int index = Integer.valueOf(element).intValue() - 1;
            if (index < 0 || index >= this.device.elementCount) {
                return false;
            }
            long now = System.currentTimeMillis();
            // Smoothing weight grows with the time since the last reading, reaching 1 after two seconds.
            double weight = (now - this.timestamps[index]) / 2000.0d;
            if (weight > 1.0d) {
                weight = 1.0d;
            }
            // Any stored -100 counts as empty, even a smoothed value that lands there.
            if (this.readings[index] == -100.0d) {
                weight = 1.0d;
            }
            // Example: 500 ms after a -60 reading, weight 0.25 blends a new -70 into 0.75·-60 +
            // 0.25·-70 = -62.5.
            this.readings[index] = ((1.0d - weight) * this.readings[index]) + (value * weight);
            this.timestamps[index] = now;
            // The smoothed value, not the raw one, is added as linear power 10^(dB/10).
            this.totalPower += Math.pow(10.0d, this.readings[index] / 10.0d);
            this.count = (byte) (this.count + 1);
            // elementCount accepted calls to any mix of elements, repeats included, mark the
            // estimator resolved.
            if (this.count == this.device.elementCount) {
                this.resolved = true;
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Reads the peak's neighbour and powerTable's seven columns, so it assumes seven readings as
     * for a TYPE_P beacon; the result is truncated to two decimals, 95.678 giving 95.67.
     */
    public double estimateAccuracy() {
        int peak = 0;
        double peakValue = this.readings[0];
        double sumPower = Math.pow(10.0d, peakValue / 10.0d);
        if (!this.resolved) {
            this.refinedAngle = Double.NaN;
            return ((int) (this.accuracyPercent * 100.0d)) / 100.0d;
        }
        // Sums linear power over the counted elements and finds the strongest; strict > keeps the
        // lower index on a tie.
        for (int i = 0; i < Math.min(this.count, this.device.elementCount) - 1; i++) {
            sumPower += Math.pow(10.0d, this.readings[i + 1] / 10.0d);
            if (this.readings[i + 1] > peakValue) {
                peakValue = this.readings[i + 1];
                peak = i + 1;
            }
        }
        int neighbor;
        double diff;
        int row;
        if (peak == 0) {
            neighbor = peak + 1;
            diff = peakValue - this.readings[neighbor];
            row = 0;
            for (int i = 0; i < zeroRowIndex[neighbor]; i++) {
                // Moves row to i+1 whenever that row's peak-minus-neighbour table difference is no
                // farther from the measured diff than row i's, so row ends at the last step that
                // did not get worse; the other searches use the same rule.
                if (Math.abs((powerTable[i + 1][peak] - powerTable[i + 1][neighbor]) - diff) <= Math.abs((powerTable[i][peak] - powerTable[i][neighbor]) - diff)) {
                    row = i + 1;
                }
            }
            // Percentage = (1 - |measured share - weightTable[row]| / weightTable[row]) · 100:
            // expected 0.94 against measured 0.893 gives 1 - 0.05, so 95.
            this.accuracyPercent = (1.0d - Math.abs(((Math.pow(10.0d, this.readings[peak] / 10.0d) + Math.pow(10.0d, this.readings[neighbor] / 10.0d)) / sumPower) - weightTable[row]) / weightTable[row]) * 100.0d;
        } else if (peak == 6) {
            neighbor = peak - 1;
            diff = peakValue - this.readings[neighbor];
            // Row starts at column 6's reference row, while the search begins at column 5's
            // reference row and runs to the last table row.
            row = zeroRowIndex[peak];
            for (int i = zeroRowIndex[neighbor]; i < powerTable.length - 1; i++) {
                if (Math.abs((powerTable[i + 1][peak] - powerTable[i + 1][neighbor]) - diff) <= Math.abs((powerTable[i][peak] - powerTable[i][neighbor]) - diff)) {
                    row = i + 1;
                }
            }
            this.accuracyPercent = (1.0d - Math.abs(((Math.pow(10.0d, this.readings[neighbor] / 10.0d) + Math.pow(10.0d, this.readings[peak] / 10.0d)) / sumPower) - weightTable[row]) / weightTable[row]) * 100.0d;
        } else {
            double upper = this.readings[peak + 1];
            double lower = this.readings[peak - 1];
            // The stronger neighbour picks the side, and the search covers the rows between the
            // two reference rows, e.g. 19 to 23 for peak 3 and neighbour 4.
            if (upper >= lower) {
                neighbor = peak + 1;
                diff = peakValue - upper;
                row = zeroRowIndex[peak];
                for (int i = zeroRowIndex[peak]; i < zeroRowIndex[neighbor]; i++) {
                    if (Math.abs((powerTable[i + 1][peak] - powerTable[i + 1][neighbor]) - diff) <= Math.abs((powerTable[i][peak] - powerTable[i][neighbor]) - diff)) {
                        row = i + 1;
                    }
                }
                this.accuracyPercent = (1.0d - Math.abs(((Math.pow(10.0d, this.readings[peak - 1] / 10.0d) + Math.pow(10.0d, this.readings[peak] / 10.0d) + Math.pow(10.0d, this.readings[peak + 1] / 10.0d)) / sumPower) - weightTable[row]) / weightTable[row]) * 100.0d;
            } else if (lower >= upper) {
                neighbor = peak - 1;
                diff = peakValue - lower;
                row = zeroRowIndex[neighbor];
                for (int i = zeroRowIndex[neighbor]; i < zeroRowIndex[peak]; i++) {
                    if (Math.abs((powerTable[i + 1][peak] - powerTable[i + 1][neighbor]) - diff) <= Math.abs((powerTable[i][peak] - powerTable[i][neighbor]) - diff)) {
                        row = i + 1;
                    }
                }
                this.accuracyPercent = (1.0d - Math.abs(((Math.pow(10.0d, this.readings[peak - 1] / 10.0d) + Math.pow(10.0d, this.readings[peak] / 10.0d) + Math.pow(10.0d, this.readings[peak + 1] / 10.0d)) / sumPower) - weightTable[row]) / weightTable[row]) * 100.0d;
            } else {
                diff = 0.0d;
                row = 0;
                neighbor = 0;
            }
        }
        // Interpolate the angle (in thousandths of a degree) between the matched row and its neighbour rows.
        double angle;
        // Row 0 and the last row have no outer row to interpolate toward, so they take their own
        // angle.
        if (row != 0 && row != powerTable.length - 1) {
            double here = powerTable[row][peak] - powerTable[row][neighbor];
            double next = powerTable[row + 1][peak] - powerTable[row + 1][neighbor];
            // A product <= 0 means diff lies between this row's and the next row's table
            // difference.
            if ((diff - next) * (diff - here) <= 0.0d) {
                // Example: row 19 with here -2, next -4 and diff -3 gives -1 · (3 / -2) = 1.5, so
                // 58.5 degrees, stored as 58500, and refinedAngle becomes -1.5.
                angle = (int) (((diff - here) * (3.0d / (next - here)) + row * 3) * 1000.0d);
            } else {
                double previous = powerTable[row - 1][peak] - powerTable[row - 1][neighbor];
                if ((diff - previous) * (diff - here) <= 0.0d) {
                    angle = (int) ((row * 3 - (here - diff) * (3.0d / (here - previous))) * 1000.0d);
                } else {
                    angle = row * 3 * 1000;
                }
            }
        } else {
            angle = row * 3 * 1000;
        }
        this.refinedAngle = angle / 1000.0d;
        this.refinedAngle -= 60.0d;
        this.resolved = true;
        return ((int) (this.accuracyPercent * 100.0d)) / 100.0d;
    }

    @Override
    public String toString() {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String text = "MAC: " + this.device.mac + "\n" + "Power: " + formatDbm(this.totalPower) + "\n";
        for (int i = 0; i < this.device.elementCount; i++) {
            // Elements are labelled E01 onward; an unset -100 prints "-100 dBm", since only 0 gets
            // the placeholder.
            text = text + "E" + decimalFormat.format(i + 1) + ": " + formatDbm(this.readings[i]) + "\n";
        }
        return text + "Theta: " + Double.toString(this.theta) + " deg\n" + "Phi: " + Double.toString(this.phi) + " deg\n";
    }
}
