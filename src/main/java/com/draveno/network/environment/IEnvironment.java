package com.draveno.network.environment;

/**
 * The two hosts a network api can talk to; EnvironmentActivity picks one.
 */
public interface IEnvironment {
    String getFormalUrl();

    String getTestUrl();
}
