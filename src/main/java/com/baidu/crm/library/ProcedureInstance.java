package com.baidu.crm.library;

import java.util.HashMap;
import java.util.Map;

public class ProcedureInstance {
    /**
     * Managers by key; ProcedureInstance$1 removes its entry when that chain completes.
     */
    public Map<String, ProcedureManger> procedureManagers = new HashMap<>();

    public ProcedureInstance() {
        new HashMap<>();
    }

}
