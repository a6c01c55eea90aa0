/*
 * Event carrying one boxed letter; the Character may be null.
 */
package com.baidu.newbridge.contact.event;

public class LocationEvent {
    public Character letter;

    public LocationEvent(Character letter) {
        this.letter = letter;
    }

    public Character getLetter() {
        return letter;
    }
}
