// Stand-in for the live plugin runtime's account snapshot (outside SDK): the fields the app fills.
package com.baidu.searchbox.live.interfaces.data;

public class UserAccount {
    public String bduss;
    public String displayname;
    public String nickName;
    public String protrait;
    public String uid;
    public String uk;
}
