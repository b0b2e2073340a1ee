package com.rallerel.media.report.a;

/**
 * A report value made of key=value pairs joined by a separator, in the order they were added.
 */
public class KeyValueReport {

    private final String separator;
    private final StringBuilder text = new StringBuilder();

    public KeyValueReport(String separator) {
        this.separator = separator;
    }

    public KeyValueReport add(String key, String value) {
        if (text.length() > 0) {
            text.append(separator);
        }
        text.append(key).append('=').append(value == null ? "" : value);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
