// Stand-in for com.criteo.publisher.integration.IntegrationRegistry (Criteo Publisher SDK): remembers how
// the SDK was last used.
package com.criteo.publisher.integration;

public class IntegrationRegistry {
    private volatile Integration integration = Integration.FALLBACK;

    public void declare(Integration integration) {
        this.integration = integration;
    }

    public Integration readIntegration() {
        return integration;
    }
}
