package com.zalvoza.basekit;
import androidx.annotation.DimenRes;

/**
 * Holds one nested class of dimension constants. Every field is a public static final int set to a
 * literal, so it is a compile-time constant. That means it can be used in annotation elements and
 * in switch case labels. It also means the number is copied into each class that reads it when
 * that class is compiled, so changing a value here has no effect on a caller until the caller is
 * recompiled.
 */
public final class R2 {
  public static final class dimen {
    /**
     * This block comes first in the file but has the highest numbers, 2151 to 2209. It carries on
     * straight after _9ssp at 2150, at the end of the file. File order therefore does not match
     * numeric order, so a value can't be worked out from an entry's position in the file.
     */
    @DimenRes
    public static final int _minus10sdp = 2151;

    @DimenRes
    public static final int _minus11sdp = 2152;

    @DimenRes
    public static final int _minus12sdp = 2153;

    @DimenRes
    public static final int _minus13sdp = 2154;

    @DimenRes
    public static final int _minus14sdp = 2155;

    @DimenRes
    public static final int _minus15sdp = 2156;

    @DimenRes
    public static final int _minus16sdp = 2157;

    @DimenRes
    public static final int _minus17sdp = 2158;

    @DimenRes
    public static final int _minus18sdp = 2159;

    @DimenRes
    public static final int _minus19sdp = 2160;

    @DimenRes
    public static final int _minus1sdp = 2161;

    @DimenRes
    public static final int _minus20sdp = 2162;

    @DimenRes
    public static final int _minus21sdp = 2163;

    @DimenRes
    public static final int _minus22sdp = 2164;

    @DimenRes
    public static final int _minus23sdp = 2165;

    @DimenRes
    public static final int _minus24sdp = 2166;

    @DimenRes
    public static final int _minus25sdp = 2167;

    @DimenRes
    public static final int _minus26sdp = 2168;

    @DimenRes
    public static final int _minus27sdp = 2169;

    @DimenRes
    public static final int _minus28sdp = 2170;

    @DimenRes
    public static final int _minus29sdp = 2171;

    @DimenRes
    public static final int _minus2sdp = 2172;

    @DimenRes
    public static final int _minus30sdp = 2173;

    @DimenRes
    public static final int _minus31sdp = 2174;

    @DimenRes
    public static final int _minus32sdp = 2175;

    @DimenRes
    public static final int _minus33sdp = 2176;

    @DimenRes
    public static final int _minus34sdp = 2177;

    @DimenRes
    public static final int _minus35sdp = 2178;

    @DimenRes
    public static final int _minus36sdp = 2179;

    @DimenRes
    public static final int _minus37sdp = 2180;

    @DimenRes
    public static final int _minus38sdp = 2181;

    @DimenRes
    public static final int _minus39sdp = 2182;

    @DimenRes
    public static final int _minus3sdp = 2183;

    @DimenRes
    public static final int _minus40sdp = 2184;

    @DimenRes
    public static final int _minus41sdp = 2185;

    @DimenRes
    public static final int _minus42sdp = 2186;

    @DimenRes
    public static final int _minus43sdp = 2187;

    @DimenRes
    public static final int _minus44sdp = 2188;

    @DimenRes
    public static final int _minus45sdp = 2189;

    @DimenRes
    public static final int _minus46sdp = 2190;

    @DimenRes
    public static final int _minus47sdp = 2191;

    @DimenRes
    public static final int _minus48sdp = 2192;

    @DimenRes
    public static final int _minus49sdp = 2193;

    @DimenRes
    public static final int _minus4sdp = 2194;

    @DimenRes
    public static final int _minus50sdp = 2195;

    @DimenRes
    public static final int _minus51sdp = 2196;

    @DimenRes
    public static final int _minus52sdp = 2197;

    @DimenRes
    public static final int _minus53sdp = 2198;

    @DimenRes
    public static final int _minus54sdp = 2199;

    @DimenRes
    public static final int _minus55sdp = 2200;

    @DimenRes
    public static final int _minus56sdp = 2201;

    @DimenRes
    public static final int _minus57sdp = 2202;

    @DimenRes
    public static final int _minus58sdp = 2203;

    @DimenRes
    public static final int _minus59sdp = 2204;

    @DimenRes
    public static final int _minus5sdp = 2205;

    @DimenRes
    public static final int _minus60sdp = 2206;

    @DimenRes
    public static final int _minus6sdp = 2207;

    @DimenRes
    public static final int _minus7sdp = 2208;

    @DimenRes
    public static final int _minus8sdp = 2209;

    /**
     * Numbering in this block starts at 1833 and rises by one for each entry. It follows the
     * character order of the names, not the size of the number in the name. Characters compare one
     * at a time, so "_413sdp" (1833) sorts before "_41sdp" (1840).
     */
    @DimenRes
    public static final int _413sdp = 1833;

    @DimenRes
    public static final int _414sdp = 1834;

    @DimenRes
    public static final int _415sdp = 1835;

    @DimenRes
    public static final int _416sdp = 1836;

    @DimenRes
    public static final int _417sdp = 1837;

    @DimenRes
    public static final int _418sdp = 1838;

    @DimenRes
    public static final int _419sdp = 1839;

    /**
     * The name with fewer digits comes after all the longer names that share its prefix. Here
     * _419sdp is 1839 and _41sdp is 1840, because 's' sorts after every digit.
     */
    @DimenRes
    public static final int _41sdp = 1840;

    /**
     * An ssp entry sorts right after the sdp entry with the same number, since 'd' sorts before
     * 's'. This gives _41sdp 1840 and _41ssp 1841. In this class, ssp names appear only with one-
     * or two-digit numbers.
     */
    @DimenRes
    public static final int _41ssp = 1841;

    @DimenRes
    public static final int _420sdp = 1842;

    @DimenRes
    public static final int _421sdp = 1843;

    @DimenRes
    public static final int _422sdp = 1844;

    @DimenRes
    public static final int _423sdp = 1845;

    @DimenRes
    public static final int _424sdp = 1846;

    @DimenRes
    public static final int _425sdp = 1847;

    @DimenRes
    public static final int _426sdp = 1848;

    @DimenRes
    public static final int _427sdp = 1849;

    @DimenRes
    public static final int _428sdp = 1850;

    @DimenRes
    public static final int _429sdp = 1851;

    @DimenRes
    public static final int _42sdp = 1852;

    @DimenRes
    public static final int _42ssp = 1853;

    @DimenRes
    public static final int _430sdp = 1854;

    @DimenRes
    public static final int _431sdp = 1855;

    @DimenRes
    public static final int _432sdp = 1856;

    @DimenRes
    public static final int _433sdp = 1857;

    @DimenRes
    public static final int _434sdp = 1858;

    @DimenRes
    public static final int _435sdp = 1859;

    @DimenRes
    public static final int _436sdp = 1860;

    @DimenRes
    public static final int _437sdp = 1861;

    @DimenRes
    public static final int _438sdp = 1862;

    @DimenRes
    public static final int _439sdp = 1863;

    @DimenRes
    public static final int _43sdp = 1864;

    @DimenRes
    public static final int _43ssp = 1865;

    @DimenRes
    public static final int _440sdp = 1866;

    @DimenRes
    public static final int _441sdp = 1867;

    @DimenRes
    public static final int _442sdp = 1868;

    @DimenRes
    public static final int _443sdp = 1869;

    @DimenRes
    public static final int _444sdp = 1870;

    @DimenRes
    public static final int _445sdp = 1871;

    @DimenRes
    public static final int _446sdp = 1872;

    @DimenRes
    public static final int _447sdp = 1873;

    @DimenRes
    public static final int _448sdp = 1874;

    @DimenRes
    public static final int _449sdp = 1875;

    @DimenRes
    public static final int _44sdp = 1876;

    @DimenRes
    public static final int _44ssp = 1877;

    @DimenRes
    public static final int _450sdp = 1878;

    @DimenRes
    public static final int _451sdp = 1879;

    @DimenRes
    public static final int _452sdp = 1880;

    @DimenRes
    public static final int _453sdp = 1881;

    @DimenRes
    public static final int _454sdp = 1882;

    @DimenRes
    public static final int _455sdp = 1883;

    @DimenRes
    public static final int _456sdp = 1884;

    @DimenRes
    public static final int _457sdp = 1885;

    @DimenRes
    public static final int _458sdp = 1886;

    @DimenRes
    public static final int _459sdp = 1887;

    @DimenRes
    public static final int _45sdp = 1888;

    @DimenRes
    public static final int _45ssp = 1889;

    @DimenRes
    public static final int _460sdp = 1890;

    @DimenRes
    public static final int _461sdp = 1891;

    @DimenRes
    public static final int _462sdp = 1892;

    @DimenRes
    public static final int _463sdp = 1893;

    @DimenRes
    public static final int _464sdp = 1894;

    @DimenRes
    public static final int _465sdp = 1895;

    @DimenRes
    public static final int _466sdp = 1896;

    @DimenRes
    public static final int _467sdp = 1897;

    @DimenRes
    public static final int _468sdp = 1898;

    @DimenRes
    public static final int _469sdp = 1899;

    @DimenRes
    public static final int _46sdp = 1900;

    @DimenRes
    public static final int _46ssp = 1901;

    @DimenRes
    public static final int _470sdp = 1902;

    @DimenRes
    public static final int _471sdp = 1903;

    @DimenRes
    public static final int _472sdp = 1904;

    @DimenRes
    public static final int _473sdp = 1905;

    @DimenRes
    public static final int _474sdp = 1906;

    @DimenRes
    public static final int _475sdp = 1907;

    @DimenRes
    public static final int _476sdp = 1908;

    @DimenRes
    public static final int _477sdp = 1909;

    @DimenRes
    public static final int _478sdp = 1910;

    @DimenRes
    public static final int _479sdp = 1911;

    @DimenRes
    public static final int _47sdp = 1912;

    @DimenRes
    public static final int _47ssp = 1913;

    @DimenRes
    public static final int _480sdp = 1914;

    @DimenRes
    public static final int _481sdp = 1915;

    @DimenRes
    public static final int _482sdp = 1916;

    @DimenRes
    public static final int _483sdp = 1917;

    @DimenRes
    public static final int _484sdp = 1918;

    @DimenRes
    public static final int _485sdp = 1919;

    @DimenRes
    public static final int _486sdp = 1920;

    @DimenRes
    public static final int _487sdp = 1921;

    @DimenRes
    public static final int _488sdp = 1922;

    @DimenRes
    public static final int _489sdp = 1923;

    @DimenRes
    public static final int _48sdp = 1924;

    @DimenRes
    public static final int _48ssp = 1925;

    @DimenRes
    public static final int _490sdp = 1926;

    @DimenRes
    public static final int _491sdp = 1927;

    @DimenRes
    public static final int _492sdp = 1928;

    @DimenRes
    public static final int _493sdp = 1929;

    @DimenRes
    public static final int _494sdp = 1930;

    @DimenRes
    public static final int _495sdp = 1931;

    @DimenRes
    public static final int _496sdp = 1932;

    @DimenRes
    public static final int _497sdp = 1933;

    @DimenRes
    public static final int _498sdp = 1934;

    @DimenRes
    public static final int _499sdp = 1935;

    @DimenRes
    public static final int _49sdp = 1936;

    @DimenRes
    public static final int _49ssp = 1937;

    /**
     * The one-digit name comes only after all of _40… to _49…, so _4sdp is 1938 and sits between
     * _49ssp (1937) and _500sdp (1940). Mixing up two names that differ only in length, such as
     * _4sdp and _49sdp (1936), gives a different resource with no compile error, because both are
     * plain ints.
     */
    @DimenRes
    public static final int _4sdp = 1938;

    @DimenRes
    public static final int _4ssp = 1939;

    @DimenRes
    public static final int _500sdp = 1940;

    @DimenRes
    public static final int _501sdp = 1941;

    @DimenRes
    public static final int _502sdp = 1942;

    @DimenRes
    public static final int _503sdp = 1943;

    @DimenRes
    public static final int _504sdp = 1944;

    @DimenRes
    public static final int _505sdp = 1945;

    @DimenRes
    public static final int _506sdp = 1946;

    @DimenRes
    public static final int _507sdp = 1947;

    @DimenRes
    public static final int _508sdp = 1948;

    @DimenRes
    public static final int _509sdp = 1949;

    @DimenRes
    public static final int _50sdp = 1950;

    @DimenRes
    public static final int _50ssp = 1951;

    @DimenRes
    public static final int _510sdp = 1952;

    @DimenRes
    public static final int _511sdp = 1953;

    @DimenRes
    public static final int _512sdp = 1954;

    @DimenRes
    public static final int _513sdp = 1955;

    @DimenRes
    public static final int _514sdp = 1956;

    @DimenRes
    public static final int _515sdp = 1957;

    @DimenRes
    public static final int _516sdp = 1958;

    @DimenRes
    public static final int _517sdp = 1959;

    @DimenRes
    public static final int _518sdp = 1960;

    @DimenRes
    public static final int _519sdp = 1961;

    @DimenRes
    public static final int _51sdp = 1962;

    @DimenRes
    public static final int _51ssp = 1963;

    @DimenRes
    public static final int _520sdp = 1964;

    @DimenRes
    public static final int _521sdp = 1965;

    @DimenRes
    public static final int _522sdp = 1966;

    @DimenRes
    public static final int _523sdp = 1967;

    @DimenRes
    public static final int _524sdp = 1968;

    @DimenRes
    public static final int _525sdp = 1969;

    @DimenRes
    public static final int _526sdp = 1970;

    @DimenRes
    public static final int _527sdp = 1971;

    @DimenRes
    public static final int _528sdp = 1972;

    @DimenRes
    public static final int _529sdp = 1973;

    @DimenRes
    public static final int _52sdp = 1974;

    @DimenRes
    public static final int _52ssp = 1975;

    @DimenRes
    public static final int _530sdp = 1976;

    @DimenRes
    public static final int _531sdp = 1977;

    @DimenRes
    public static final int _532sdp = 1978;

    @DimenRes
    public static final int _533sdp = 1979;

    @DimenRes
    public static final int _534sdp = 1980;

    @DimenRes
    public static final int _535sdp = 1981;

    @DimenRes
    public static final int _536sdp = 1982;

    @DimenRes
    public static final int _537sdp = 1983;

    @DimenRes
    public static final int _538sdp = 1984;

    @DimenRes
    public static final int _539sdp = 1985;

    @DimenRes
    public static final int _53sdp = 1986;

    @DimenRes
    public static final int _53ssp = 1987;

    @DimenRes
    public static final int _540sdp = 1988;

    @DimenRes
    public static final int _541sdp = 1989;

    @DimenRes
    public static final int _542sdp = 1990;

    @DimenRes
    public static final int _543sdp = 1991;

    @DimenRes
    public static final int _544sdp = 1992;

    @DimenRes
    public static final int _545sdp = 1993;

    @DimenRes
    public static final int _546sdp = 1994;

    @DimenRes
    public static final int _547sdp = 1995;

    @DimenRes
    public static final int _548sdp = 1996;

    @DimenRes
    public static final int _549sdp = 1997;

    @DimenRes
    public static final int _54sdp = 1998;

    @DimenRes
    public static final int _54ssp = 1999;

    @DimenRes
    public static final int _550sdp = 2000;

    @DimenRes
    public static final int _551sdp = 2001;

    @DimenRes
    public static final int _552sdp = 2002;

    @DimenRes
    public static final int _553sdp = 2003;

    @DimenRes
    public static final int _554sdp = 2004;

    @DimenRes
    public static final int _555sdp = 2005;

    @DimenRes
    public static final int _556sdp = 2006;

    @DimenRes
    public static final int _557sdp = 2007;

    @DimenRes
    public static final int _558sdp = 2008;

    @DimenRes
    public static final int _559sdp = 2009;

    @DimenRes
    public static final int _55sdp = 2010;

    @DimenRes
    public static final int _55ssp = 2011;

    @DimenRes
    public static final int _560sdp = 2012;

    @DimenRes
    public static final int _561sdp = 2013;

    @DimenRes
    public static final int _562sdp = 2014;

    @DimenRes
    public static final int _563sdp = 2015;

    @DimenRes
    public static final int _564sdp = 2016;

    @DimenRes
    public static final int _565sdp = 2017;

    @DimenRes
    public static final int _566sdp = 2018;

    @DimenRes
    public static final int _567sdp = 2019;

    @DimenRes
    public static final int _568sdp = 2020;

    @DimenRes
    public static final int _569sdp = 2021;

    @DimenRes
    public static final int _56sdp = 2022;

    @DimenRes
    public static final int _56ssp = 2023;

    @DimenRes
    public static final int _570sdp = 2024;

    @DimenRes
    public static final int _571sdp = 2025;

    @DimenRes
    public static final int _572sdp = 2026;

    @DimenRes
    public static final int _573sdp = 2027;

    @DimenRes
    public static final int _574sdp = 2028;

    @DimenRes
    public static final int _575sdp = 2029;

    @DimenRes
    public static final int _576sdp = 2030;

    @DimenRes
    public static final int _577sdp = 2031;

    @DimenRes
    public static final int _578sdp = 2032;

    @DimenRes
    public static final int _579sdp = 2033;

    @DimenRes
    public static final int _57sdp = 2034;

    @DimenRes
    public static final int _57ssp = 2035;

    @DimenRes
    public static final int _580sdp = 2036;

    @DimenRes
    public static final int _581sdp = 2037;

    @DimenRes
    public static final int _582sdp = 2038;

    @DimenRes
    public static final int _583sdp = 2039;

    @DimenRes
    public static final int _584sdp = 2040;

    @DimenRes
    public static final int _585sdp = 2041;

    @DimenRes
    public static final int _586sdp = 2042;

    @DimenRes
    public static final int _587sdp = 2043;

    @DimenRes
    public static final int _588sdp = 2044;

    @DimenRes
    public static final int _589sdp = 2045;

    @DimenRes
    public static final int _58sdp = 2046;

    @DimenRes
    public static final int _58ssp = 2047;

    @DimenRes
    public static final int _590sdp = 2048;

    @DimenRes
    public static final int _591sdp = 2049;

    @DimenRes
    public static final int _592sdp = 2050;

    @DimenRes
    public static final int _593sdp = 2051;

    @DimenRes
    public static final int _594sdp = 2052;

    @DimenRes
    public static final int _595sdp = 2053;

    @DimenRes
    public static final int _596sdp = 2054;

    @DimenRes
    public static final int _597sdp = 2055;

    @DimenRes
    public static final int _598sdp = 2056;

    @DimenRes
    public static final int _599sdp = 2057;

    @DimenRes
    public static final int _59sdp = 2058;

    @DimenRes
    public static final int _59ssp = 2059;

    /**
     * Here _5sdp is 2060, which is 1998 higher than _50sdp's 1950... more exactly, _5sdp (2060)
     * follows the whole run from _50sdp (1950) to _599sdp (2057) and _59ssp (2059). Code that
     * computes an id by adding an offset to another entry would pick up an unrelated entry.
     */
    @DimenRes
    public static final int _5sdp = 2060;

    @DimenRes
    public static final int _5ssp = 2061;

    /**
     * This is the only three-digit entry starting with 6, and it sorts before _60sdp because '0'
     * sorts before 's'. That gives _600sdp 2062 and _60sdp 2063.
     */
    @DimenRes
    public static final int _600sdp = 2062;

    /**
     * From this point to the end, each two-digit number has one sdp and one ssp entry on
     * consecutive values. For example, _70sdp is 2085 and _70ssp is 2086, so any sdp value plus
     * one is its ssp partner only within this stretch.
     */
    @DimenRes
    public static final int _60sdp = 2063;

    @DimenRes
    public static final int _60ssp = 2064;

    @DimenRes
    public static final int _61sdp = 2065;

    @DimenRes
    public static final int _61ssp = 2066;

    @DimenRes
    public static final int _62sdp = 2067;

    @DimenRes
    public static final int _62ssp = 2068;

    @DimenRes
    public static final int _63sdp = 2069;

    @DimenRes
    public static final int _63ssp = 2070;

    @DimenRes
    public static final int _64sdp = 2071;

    @DimenRes
    public static final int _64ssp = 2072;

    @DimenRes
    public static final int _65sdp = 2073;

    @DimenRes
    public static final int _65ssp = 2074;

    @DimenRes
    public static final int _66sdp = 2075;

    @DimenRes
    public static final int _66ssp = 2076;

    @DimenRes
    public static final int _67sdp = 2077;

    @DimenRes
    public static final int _67ssp = 2078;

    @DimenRes
    public static final int _68sdp = 2079;

    @DimenRes
    public static final int _68ssp = 2080;

    @DimenRes
    public static final int _69sdp = 2081;

    @DimenRes
    public static final int _69ssp = 2082;

    @DimenRes
    public static final int _6sdp = 2083;

    @DimenRes
    public static final int _6ssp = 2084;

    @DimenRes
    public static final int _70sdp = 2085;

    @DimenRes
    public static final int _70ssp = 2086;

    @DimenRes
    public static final int _71sdp = 2087;

    @DimenRes
    public static final int _71ssp = 2088;

    @DimenRes
    public static final int _72sdp = 2089;

    @DimenRes
    public static final int _72ssp = 2090;

    @DimenRes
    public static final int _73sdp = 2091;

    @DimenRes
    public static final int _73ssp = 2092;

    @DimenRes
    public static final int _74sdp = 2093;

    @DimenRes
    public static final int _74ssp = 2094;

    @DimenRes
    public static final int _75sdp = 2095;

    @DimenRes
    public static final int _75ssp = 2096;

    @DimenRes
    public static final int _76sdp = 2097;

    @DimenRes
    public static final int _76ssp = 2098;

    @DimenRes
    public static final int _77sdp = 2099;

    @DimenRes
    public static final int _77ssp = 2100;

    @DimenRes
    public static final int _78sdp = 2101;

    @DimenRes
    public static final int _78ssp = 2102;

    @DimenRes
    public static final int _79sdp = 2103;

    @DimenRes
    public static final int _79ssp = 2104;

    @DimenRes
    public static final int _7sdp = 2105;

    @DimenRes
    public static final int _7ssp = 2106;

    @DimenRes
    public static final int _80sdp = 2107;

    @DimenRes
    public static final int _80ssp = 2108;

    @DimenRes
    public static final int _81sdp = 2109;

    @DimenRes
    public static final int _81ssp = 2110;

    @DimenRes
    public static final int _82sdp = 2111;

    @DimenRes
    public static final int _82ssp = 2112;

    @DimenRes
    public static final int _83sdp = 2113;

    @DimenRes
    public static final int _83ssp = 2114;

    @DimenRes
    public static final int _84sdp = 2115;

    @DimenRes
    public static final int _84ssp = 2116;

    @DimenRes
    public static final int _85sdp = 2117;

    @DimenRes
    public static final int _85ssp = 2118;

    @DimenRes
    public static final int _86sdp = 2119;

    @DimenRes
    public static final int _86ssp = 2120;

    @DimenRes
    public static final int _87sdp = 2121;

    @DimenRes
    public static final int _87ssp = 2122;

    @DimenRes
    public static final int _88sdp = 2123;

    @DimenRes
    public static final int _88ssp = 2124;

    @DimenRes
    public static final int _89sdp = 2125;

    @DimenRes
    public static final int _89ssp = 2126;

    @DimenRes
    public static final int _8sdp = 2127;

    @DimenRes
    public static final int _8ssp = 2128;

    @DimenRes
    public static final int _90sdp = 2129;

    @DimenRes
    public static final int _90ssp = 2130;

    @DimenRes
    public static final int _91sdp = 2131;

    @DimenRes
    public static final int _91ssp = 2132;

    @DimenRes
    public static final int _92sdp = 2133;

    @DimenRes
    public static final int _92ssp = 2134;

    @DimenRes
    public static final int _93sdp = 2135;

    @DimenRes
    public static final int _93ssp = 2136;

    @DimenRes
    public static final int _94sdp = 2137;

    @DimenRes
    public static final int _94ssp = 2138;

    @DimenRes
    public static final int _95sdp = 2139;

    @DimenRes
    public static final int _95ssp = 2140;

    @DimenRes
    public static final int _96sdp = 2141;

    @DimenRes
    public static final int _96ssp = 2142;

    @DimenRes
    public static final int _97sdp = 2143;

    @DimenRes
    public static final int _97ssp = 2144;

    @DimenRes
    public static final int _98sdp = 2145;

    @DimenRes
    public static final int _98ssp = 2146;

    @DimenRes
    public static final int _99sdp = 2147;

    @DimenRes
    public static final int _99ssp = 2148;

    /**
     * This is the last entry in the file. _9ssp at 2150 is the highest value in the numeric block,
     * and the next value, 2151, belongs to _minus10sdp at the top of the class.
     */
    @DimenRes
    public static final int _9sdp = 2149;

    /**
     * A Java identifier cannot begin with a digit, so every name in this class starts with an
     * underscore. Renaming a field breaks each caller that refers to it by name, even when the
     * value stays the same.
     */
    @DimenRes
    public static final int _9ssp = 2150;
  }
}
