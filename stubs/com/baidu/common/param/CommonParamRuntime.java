// Stand-in for the host runtime's common-parameter holder (outside SDK): the context that supplies the sid, none
// unless the host sets one.
package com.baidu.common.param;

public class CommonParamRuntime {
    private static ICommonParamContext commonParamContext;

    public interface ICommonParamContext {
        String getSid();
    }

    public static void setCommonParamContext(ICommonParamContext context) {
        commonParamContext = context;
    }

    public static ICommonParamContext getCommonParamContext() {
        return commonParamContext;
    }
}
