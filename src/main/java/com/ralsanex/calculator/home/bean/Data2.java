/*
 * Pairs two values of unrelated types in one mutable holder; the no-argument constructor leaves
 * both null until the setters fill them, and no equality or hashing is defined.
 */
package com.ralsanex.calculator.home.bean;

/**
 * 泛型类, 将两个类型不同的对象合并在一起
 */
public class Data2<VALUE1, VALUE2> {

    private VALUE1 value1;
    private VALUE2 value2;

    public Data2() {

    }

    public Data2(VALUE1 value1, VALUE2 value2) {
        this.value1 = value1;
        this.value2 = value2;
    }

    public VALUE1 getValue1() {
        return value1;
    }

    public VALUE2 getValue2() {
        return value2;
    }

    public void setValue1(VALUE1 value1) {
        this.value1 = value1;
    }

    public void setValue2(VALUE2 value2) {
        this.value2 = value2;
    }
}
