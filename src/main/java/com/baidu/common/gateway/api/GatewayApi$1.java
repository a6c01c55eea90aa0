package com.baidu.common.gateway.api;

import com.baidu.common.gateway.api.model.SecretKeyGatewayModel;
import com.google.gson.reflect.TypeToken;

final class GatewayApi$1 extends TypeToken<UniApiResultGateway<SecretKeyGatewayModel>> {
}
