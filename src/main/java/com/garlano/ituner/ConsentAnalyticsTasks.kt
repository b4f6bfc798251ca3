package com.garlano.ituner

import com.garlano.ituner.media.service2.dependencies.unavailable.ConsentResult

// Each consent answer or update changes the stored TCF values, so the consent state that Firebase
// Analytics holds is pushed again (SdkInitializer task 5).

suspend fun consentChosenTask(app: ItunerApplication, consentResult: ConsentResult) {
    SdkInitializer(app, 5)()
}

suspend fun consentUpdatedTask(app: ItunerApplication, consentGranted: Boolean) {
    SdkInitializer(app, 5)()
}
