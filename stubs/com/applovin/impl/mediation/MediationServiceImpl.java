// Stand-in for com.applovin.impl.mediation.MediationServiceImpl (AppLovin SDK): its mediation service. The
// app only names the type.
package com.applovin.impl.mediation;

public class MediationServiceImpl {
}
