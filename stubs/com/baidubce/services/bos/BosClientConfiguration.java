// Stand-in for the object-storage SDK (com.baidubce, the maker's BOS client): where and as whom a BosClient puts.
package com.baidubce.services.bos;

import com.baidubce.Protocol;
import com.baidubce.auth.DefaultBceSessionCredentials;

public class BosClientConfiguration {
    DefaultBceSessionCredentials credentials;
    String endpoint;
    Protocol protocol = Protocol.HTTPS;

    public void setCredentials(DefaultBceSessionCredentials credentials) {
        this.credentials = credentials;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }
}
