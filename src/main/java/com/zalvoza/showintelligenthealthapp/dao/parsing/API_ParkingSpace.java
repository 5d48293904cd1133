/*
 * Immutable pair of integers, carLastNumber and motorLastNumber, set once in the constructor and
 * exposed only through getters, with no parsing or parceling code.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

public class API_ParkingSpace {
    private int carLastNumber;
    private int motorLastNumber;

    public API_ParkingSpace(int carLastNumber, int motorLastNumber) {
        this.carLastNumber = carLastNumber;
        this.motorLastNumber = motorLastNumber;
    }

    public int getCarLastNumber() {
        return carLastNumber;
    }

    public int getMotorLastNumber() {
        return motorLastNumber;
    }
}
