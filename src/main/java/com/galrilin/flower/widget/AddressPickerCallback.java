/*
 * Receives the chosen province, city and district as strings.
 */
package com.galrilin.flower.widget;

/**
 * AddressPicker 选择完成的回调
 */
public interface AddressPickerCallback {

    void onAddressSelected(String province, String city, String district);
}
