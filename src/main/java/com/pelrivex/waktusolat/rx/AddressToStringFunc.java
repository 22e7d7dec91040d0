/*
 * RxJava function that turns an Android Address into its address lines, each ending in a newline.
 */
package com.pelrivex.waktusolat.rx;

import android.location.Address;

import rx.functions.Func1;

public class AddressToStringFunc implements Func1<Address, String> {

    public AddressToStringFunc() {

    }

    @Override
    public String call(Address address) {
        String strAddress = "";

        if (address == null) {
            return strAddress;
        }

        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            strAddress += address.getAddressLine(i) + "\n";
        }

        return strAddress;
    }

}
