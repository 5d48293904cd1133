package com.fenrovia.engine;

/**
 * Immutable complex value. Every operation returns a new object.
 */
class ComplexNumber {
  private final double real; // the real part
  private final double imag; // the imaginary part

  // create a new object with the given real and imaginary parts
  public ComplexNumber(double real, double imag) {
      this.real = real;
      this.imag = imag;
  }

  // return abs/modulus/magnitude and avoid overflow
  public double abs() {
      return Math.hypot(real, imag);
  }

  // return angle/phase/argument, normalized to be between -pi and pi
  public double arg() {
      return Math.atan2(imag, real);
  }


  // return the complex conjugate of this object
  public ComplexNumber conjugate() {
      return new ComplexNumber(real, -imag);
  }

  // return a new object whose value is the reciprocal of this
  public ComplexNumber reciprocal() {
      // Zero has no reciprocal: scale is 0 and both parts become NaN or infinite. divide by zero
      // inherits this.
      double scale = real*real + imag*imag;
      return new ComplexNumber(real / scale, -imag / scale);
  }

  public double getReal () { return real;  }

  public double getImag () { return imag;  }

  /**
   * e^(a+bi) = e^a (cos b + i sin b).
   */
  public ComplexNumber exp () {
      return new ComplexNumber (Math.exp(real) * Math.cos(imag), Math.exp(real) * Math.sin(imag));
  }

  /**
   * sin(a+bi) = sin a cosh b + i cos a sinh b. cos below uses the same terms with the sign flipped
   * on the imaginary part.
   */
  public ComplexNumber sin () {
      return new ComplexNumber (Math.sin(real) * Math.cosh(imag), Math.cos(real) * Math.sinh(imag));
  }

  public ComplexNumber cos () {
      return new ComplexNumber (Math.cos(real) * Math.cosh(imag), -Math.sin(real) * Math.sinh(imag));
  }

  /**
   * Tangent computed as sin/cos. Where cos is zero the parts become NaN or infinite.
   */
  public ComplexNumber tan2 () {
      return sin().divide(cos());
  }

  // return a string representation of the invoking object
  public String toString() {
      // -0.0 also equals 0, so a negative-zero part is dropped from the text too.
      if (imag == 0 ) return real + "";
      if (real == 0 ) return imag + "i";
      if (imag <  0 ) return real + " - " + (-imag) + "i";
      return real + " + " + imag + "i";
  }

  // return a new ComplexNumber whose value is (this * v)
  public ComplexNumber scale(double v) {
      return new ComplexNumber(v*real,v*imag);
  }

  // return a new ComplexNumber whose value is (this - b)
  public ComplexNumber subtract(ComplexNumber b) {
      ComplexNumber a = this;
      double real = a.real - b.real;
      double imag = a.imag - b.imag;
      return new ComplexNumber(real, imag);
  }

  // return a new ComplexNumber whose value is (this * b)
  public ComplexNumber multiply(ComplexNumber b) {
      ComplexNumber a = this;
      double real = a.real * b.real - a.imag * b.imag;
      double imag = a.real * b.imag + a.imag * b.real;
      return new ComplexNumber(real, imag);
  }

  // return a / b
  public ComplexNumber divide(ComplexNumber b) {
      ComplexNumber a = this;
      return a.multiply(b.reciprocal());
  }

  // return a new ComplexNumber whose value is the sum of this and b
  public ComplexNumber add(ComplexNumber b) {
      ComplexNumber a = this;
      double real = a.real + b.real;
      double imag = a.imag + b.imag;
      return new ComplexNumber(real, imag);
  }

  // a static version of add
  public static ComplexNumber sum(ComplexNumber a, ComplexNumber b) {
      double real = a.real + b.real;
      double imag = a.imag + b.imag;
      return new ComplexNumber(real, imag);
  }


  // test client
  public static void main(String[] args) {
      // Expected values: a*b = -39 + 2i. a/b = 0.36 - 1.52i, since |b|² = 25 gives 1/b = -0.12 -
      // 0.16i.
      ComplexNumber a = new ComplexNumber(5.0, 6.0);
      ComplexNumber b = new ComplexNumber(-3.0, 4.0);

      System.out.println("a            = " + a);
      System.out.println("b            = " + b);
      System.out.println("Re(a)        = " + a.getReal());
      System.out.println("Im(a)        = " + a.getImag());
      System.out.println("b + a        = " + b.add(a));
      System.out.println("a - b        = " + a.subtract(b));
      System.out.println("a * b        = " + a.multiply(b));
      System.out.println("b * a        = " + b.multiply(a));
      System.out.println("a / b        = " + a.divide(b));
      System.out.println("(a / b) * b  = " + a.divide(b).multiply(b));
      System.out.println("conj(a)      = " + a.conjugate());
      System.out.println("|a|          = " + a.abs());
      System.out.println("tan(a)       = " + a.tan2());
  }

}
