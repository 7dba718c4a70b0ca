/*
 * Keeps only source, revenue and currency, unlike Adjust's class, which has more fields.
 */
package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK, whose tracking server is not rebuilt here: it logs what it receives
 * under the tag "Adjust".
 */
public class AdjustAdRevenue {
    private final String source;
    private Double revenue;
    private String currency;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return source + " " + revenue + " " + currency;
    }
}
