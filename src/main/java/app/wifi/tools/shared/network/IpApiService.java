package app.wifi.tools.shared.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * ip-api.com: GET json/ answers for the address the request comes from.
 */
public interface IpApiService {
    @GET
    Call<IpApiResponse> getIpInfo(@Url String path);
}
