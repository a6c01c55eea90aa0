// Stand-in for the plugin system's (NPS) settings (outside SDK).
package com.baidu.nps.main.manager;

public class Configurations {
    public final boolean debug;

    Configurations(boolean debug) {
        this.debug = debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Configurations build() {
            return new Configurations(debug);
        }
    }
}
