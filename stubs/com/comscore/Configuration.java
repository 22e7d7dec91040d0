// Stand-in for the Comscore Analytics SDK (com.comscore:android-analytics), which no registry serves
// here: the SDK configuration returned by Analytics.getConfiguration(), to which the app adds its
// publisher. It only keeps what it is given.
package com.comscore;

import java.util.ArrayList;
import java.util.List;

public class Configuration {
    private final List<PublisherConfiguration> clients = new ArrayList<>();
    private boolean implementationValidationMode;

    Configuration() {
    }

    public void enableImplementationValidationMode() {
        implementationValidationMode = true;
    }

    public synchronized void addClient(PublisherConfiguration client) {
        if (client != null) {
            clients.add(client);
        }
    }
}
