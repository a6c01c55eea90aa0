/*
 * Pairs one GATT service's UUID string with its characteristics' ids and property bitmasks.
 * Bluetooth.getServiceCharacteristic fills it through the no-argument constructor and the setters;
 * the fields are also public.
 */
package com.baidu.hybrid.service.bluetoothservice;

public class ServiceCharacteristicType {
    public CharacteristicType[] characteristicTypes;
    public String serviceUUID;

    /**
     * Leaves serviceUUID null; setServiceUUID must be called separately.
     */
    public ServiceCharacteristicType(CharacteristicType[] characteristicTypes) {
        this.characteristicTypes = characteristicTypes;
    }

    public CharacteristicType[] getCharacteristicTypes() {
        return characteristicTypes;
    }

    public String getServiceUUID() {
        return serviceUUID;
    }

    public void setCharacteristicTypes(CharacteristicType[] characteristicTypes) {
        this.characteristicTypes = characteristicTypes;
    }

    public void setServiceUUID(String serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    public ServiceCharacteristicType() {
    }
}
