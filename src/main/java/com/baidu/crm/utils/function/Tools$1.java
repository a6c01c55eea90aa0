package com.baidu.crm.utils.function;

import java.util.Comparator;

final class Tools$1 implements Comparator<Integer> {
        public Tools$1() {
        }

        @Override
        public int compare(Integer arg0, Integer arg1) {
            // Sorts in ascending order. equals is used because == compares boxed references. Null
            // arguments throw on unboxing.
            if(arg0 < arg1){
                return -1;
            }else if(arg0.equals(arg1)){
                return 0;
            }else{
                return 1;
            }
        }
    }
