package com.getcapacitor.community.escposprinter;

public final class R {
    private R() {}
}
