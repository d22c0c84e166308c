/*
 * Acts as a no-argument function that yields AuthPreferences, so callers can defer the lookup
 * until it is first needed.
 */
package com.garlano.livestreamseller.ui.preview

import android.content.ComponentCallbacks
import com.garlano.livestreamseller.util.AuthPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves AuthPreferences from the Koin root scope
internal class AuthPreferencesInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?) : Function0<AuthPreferences> {
    override fun invoke(): AuthPreferences {
        // Each invoke asks Koin again and passes the stored qualifier and parameters through
        // unchanged. Whether the same instance comes back depends on how it was declared in Koin.
        return callbacks.getKoin().get(qualifier, parameters)
    }

}
