/*
 * Builds one GET request to the ad endpoint from the ad unit, ad type, banner size and supported
 * adapter names. It sends the request through the injected HttpClient and turns the JSON answer
 * into mediation commands with CommandsParser. The mediation token and request data are added only
 * when set, so a first request carries neither. execute blocks on the network and must run off the
 * UI thread.
 */
package com.belbelix.sdk.network;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.base.MediationCommand;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.mediation.BannerSize;
import com.belbelix.sdk.network.http.HttpClient;
import com.belbelix.sdk.network.parsers.CommandsParser;

import org.json.JSONException;

import java.io.IOException;
import java.util.List;

/**
 * One ad request to the ad server. A nested request, made for a server command, also carries that
 * command's mediation token and request data.
 */
public class GetAdCall {

    /* package */ static final String AD_ENDPOINT = "http://adserver.example/ad";

    @NonNull
    private final String adUnitId;
    @NonNull
    private final List<String> supportedAdapters;
    @NonNull
    private final AdType adType;
    @NonNull
    private final BannerSize bannerSize;
    /**
     * Null for a first request; then no mediation_token parameter is sent.
     */
    @Nullable
    private final String mediationToken;
    @Nullable
    private final String requestData;
    @NonNull
    private final AdUnitStorage adUnitStorage;
    @NonNull
    private final HttpClient httpClient;

    public GetAdCall(@NonNull String adUnitId, @NonNull List<String> supportedAdapters, @NonNull AdType adType,
                     @NonNull BannerSize bannerSize, @Nullable String mediationToken, @Nullable String requestData,
                     @NonNull AdUnitStorage adUnitStorage, @NonNull HttpClient httpClient) {
        this.adUnitId = adUnitId;
        this.supportedAdapters = supportedAdapters;
        this.adType = adType;
        this.bannerSize = bannerSize;
        this.mediationToken = mediationToken;
        this.requestData = requestData;
        this.adUnitStorage = adUnitStorage;
        this.httpClient = httpClient;
    }

    /**
     * @return the commands of the answer, in the order to try them
     */
    @NonNull
    @WorkerThread
    public List<MediationCommand> execute() throws IOException, JSONException {
        // Uri.Builder encodes each value. The adapter names are joined with commas, and an empty
        // list still sends the parameter with an empty value, as adapters=.
        Uri.Builder uri = Uri.parse(AD_ENDPOINT).buildUpon()
                .appendQueryParameter("unit_id", adUnitId)
                .appendQueryParameter("ad_type", adType.name())
                .appendQueryParameter("banner_size", bannerSize.name())
                .appendQueryParameter("adapters", TextUtils.join(",", supportedAdapters));
        if (mediationToken != null) {
            uri.appendQueryParameter("mediation_token", mediationToken);
        }
        if (requestData != null) {
            uri.appendQueryParameter("request_data", requestData);
        }
        // HttpClient failures come back as IOException and malformed bodies as JSONException; both
        // propagate to the caller unchanged.
        return CommandsParser.parse(httpClient.get(uri.build().toString()));
    }
}
