/*
 * Declares an event class with no state and an empty companion.
 */
package com.baidu.searchbox.account.event

class AccountNicknameDialogEvent {
    companion object
}
