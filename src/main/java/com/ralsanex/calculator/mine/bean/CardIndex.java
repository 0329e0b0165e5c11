/*
 * Groups four int state codes, -1 through 2, as interface constants, which are implicitly public
 * static final.
 */
package com.ralsanex.calculator.mine.bean;

public interface CardIndex {
    int INVALID = -1;
    int UNUSED = 0;
    int UNPAID = 1;
    int EXPIRED = 2;
}
