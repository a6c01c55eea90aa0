/*
 * Declares an interface with no members, so implementers add nothing.
 */
package com.baidu.searchbox.account

interface ITokenListener
