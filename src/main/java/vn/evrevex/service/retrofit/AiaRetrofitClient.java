package vn.evrevex.service.retrofit;

import android.app.Application;

import vn.evrevex.aia.EvreVexAIA;

/**
 * The merchant (AIA) client: a CoreRetrofitClient whose Authorization is the merchant's token.
 */
public class AiaRetrofitClient extends CoreRetrofitClient {

    public AiaRetrofitClient(Application application, String baseUrl) {
        super(application, baseUrl);
    }

    @Override
    protected String authorization() {
        EvreVexAIA aia = EvreVexAIA.getInstance();
        return aia == null || aia.getData() == null ? null : aia.getData().getMerchantTokenEvreVexId();
    }
}
