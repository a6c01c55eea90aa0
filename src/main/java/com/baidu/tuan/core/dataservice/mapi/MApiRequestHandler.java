/*
 * Fixes RequestHandler to MApiRequest and MApiResponse so services can take one handler type.
 */
package com.baidu.tuan.core.dataservice.mapi;

import com.baidu.tuan.core.dataservice.RequestHandler;

public interface MApiRequestHandler extends RequestHandler<MApiRequest, MApiResponse> {

}
