// Stand-in for the object-storage SDK (com.baidubce, the maker's BOS client): only what the chat upload calls.
package com.baidubce;

public enum Protocol {
    HTTP, HTTPS
}
