/*
 * Empty nested interfaces that group constants under Action, Args, Extras, Channel, Uri and
 * Versions. None of them declares a member yet.
 */
package com.baidu.crm.lib.account.common;

public interface Constants {

    interface Action {
    }

    interface Args {
    }

    interface Extras {
    }

    interface Channel {
    }

    interface Uri {
        interface UC {
        }

        interface UCDEV {
        }

        interface PAAS {
        }

    }

    interface Versions {
        /**
         * uc
         */
        interface UC {
        }
    }
}
