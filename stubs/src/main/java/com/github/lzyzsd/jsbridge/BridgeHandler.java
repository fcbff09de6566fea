// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, not served by the registries here).
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
