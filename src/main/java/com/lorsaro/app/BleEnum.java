/*
 * Names the Bluetooth LE device events: a ready signal and result data per device kind.
 */
package com.lorsaro.app;

public enum BleEnum{
    BLE_OXIMETER_READY,
    BLE_OXIMETER_RESULT,
    BLE_THERMOMETER_READY,
    BLE_THERMOMETER_RESULT,
    BLE_QARDIO_READY,
    BLE_QARDIO_DATA,
    BLE_QARDIO_RESULT
}
