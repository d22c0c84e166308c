/*
 * Keeps one process-wide APIManager that, on first use, creates three ApiServiceFactory2 clients,
 * each bound to a base domain read from DefineManager. Callers go through getInstance() and then
 * take the domain-2 or domain-3 client, and those clients are reused for every later caller.
 */
package com.garlano.seller.core.network

import android.util.Log
import com.garlano.seller.core.DefineManager
import com.renrilor.network.ApiServiceFactory2

class APIManager {
    
    private var domain2Service: ApiServiceFactory2? = null
    private var loginService: ApiServiceFactory2? = null
    private var domain3Service: ApiServiceFactory2? = null
    
    /**
     * Runs once per instance. Since getInstance() keeps a single instance, the DefineManager
     * domains are read only on the first call, and later changes to them are not seen.
     */
    init {
        if (domain2Service == null) {
            Log.d("devtrace", "create")
            domain2Service = ApiServiceFactory2(DefineManager.DOMAIN2())
        }
        
        if (loginService == null) {
            Log.d("devtrace", "create new")
            loginService = ApiServiceFactory2(DefineManager.DOMAIN_LOGIN_NEW())
        }
        
        if (domain3Service == null) {
            Log.d("devtrace", "create new")
            domain3Service = ApiServiceFactory2(DefineManager.DOMAIN3())
        }
    }
    
    fun getDomain2Service(): ApiServiceFactory2? {
        return domain2Service
    }
    
    fun getDomain3Service(): ApiServiceFactory2? {
        return domain3Service
    }
    
    companion object {
        private var instance: APIManager? = null
        
        @JvmStatic
        fun getInstance(): APIManager {
            if (getInstanceOrNull() == null) {
                instance = APIManager()
            }
            val apiManager = getInstanceOrNull()
            if (apiManager != null) {
                return apiManager
            } else {
                throw NullPointerException("null cannot be cast to non-null type com.garlano.seller.core.dataservice.APIManager")
            }
        }
        
        private fun getInstanceOrNull(): APIManager? {
            return instance
        }
    }
}
