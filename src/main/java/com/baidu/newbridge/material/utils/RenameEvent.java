/*
 * Holds an old and a new name as public fields with plain getters and setters.
 */
package com.baidu.newbridge.material.utils;

public class RenameEvent {
    /**
     * Both stay null until set.
     */
    public String oldName, newName;

    public String getOldName() {
        return oldName;
    }

    public String getNewName() {
        return newName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }
}
