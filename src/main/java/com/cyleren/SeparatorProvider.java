/*
 * Supplies a separator and its regex-escaped form, chosen by kind: 0 gives a colon, and any other
 * value gives a dot.
 */
package com.cyleren;

public final class SeparatorProvider extends ServiceStateHelper {
    public final int kind;

    public SeparatorProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final String getSeparator() {
        switch (this.kind) {
            case 0:
                return ":";
            default:
                return ".";
        }
    }

    @Override
    public final String getSeparatorPattern() {
        switch (this.kind) {
            case 0:
                return "\\:";
            default:
                return "\\.";
        }
    }
}
