package com.ralsanex.calculator.houseservice.data;

/**
 * Back-key routing of the house-service section, used by MainActivity when ApiUrls.testMode is on.
 * The section has no screens of its own on the main tab's stack, so the key is left unhandled.
 */
public class HouseServiceRouter {
    private static HouseServiceRouter instance;

    public static synchronized HouseServiceRouter getInstance() {
        if (instance == null) {
            instance = new HouseServiceRouter();
        }
        return instance;
    }

    public boolean handleBackKey() {
        return false;
    }
}
