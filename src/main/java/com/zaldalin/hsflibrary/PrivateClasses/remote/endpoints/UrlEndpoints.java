package com.zaldalin.hsflibrary.PrivateClasses.remote.endpoints;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.environment.Environment;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.environment.EnvironmentManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UrlEndpoints
{
    private static final Map<String, String> origins = new ConcurrentHashMap<String, String>();

    /**
     * Points every address that begins with givenOrigin (scheme and host, e.g. "http://feeds.hotspotdata.example")
     * at origin instead; addresses without a setting stay as given.
     */
    public static void setOrigin(String givenOrigin, String origin)
    {
        origins.put(givenOrigin, origin);
    }

    /**
     * The address to call for a given address, after the origin settings.
     */
    public static String address(String given)
    {
        for (Map.Entry<String, String> e : origins.entrySet())
        {
            if (given.startsWith(e.getKey() + "/") || given.startsWith(e.getKey() + "?"))
                return e.getValue() + given.substring(e.getKey().length());
        }
        return given;
    }

    public static String getDiscoverUrl()
    {
        Environment env = EnvironmentManager.getInstance().getEnvironment();
        String data;
        switch(env)
        {
            case STDevelopment:
                data = "http://test.devsite.example/ajax/finderDataService/discover.php";
                break;
            case STStaging:
                data = "http://test.devsite.example/ajax/finderDataService/discover.php";
                break;
            case STProduction:
                data = "http://feeds.hotspotdata.example/ajax/finderDataService/discover.php";
                break;
            default:
                data = "http://feeds.hotspotdata.example/ajax/finderDataService/discover.php";
                break;
        }
        return address(data);
    }

    public static String getSearchUrl()
    {
        Environment env = EnvironmentManager.getInstance().getEnvironment();
        String data;
        switch(env)
        {
            case STDevelopment:
                data = "http://test.devsite.example/ajax/finderDataService/search.php";
                break;
            case STStaging:
                data = "http://test.devsite.example/ajax/finderDataService/search.php";
                break;
            case STProduction:
                data = "http://feeds.hotspotdata.example/ajax/finderDataService/search.php";
                break;
            default:
                data = "http://feeds.hotspotdata.example/ajax/finderDataService/search.php";
                break;
        }
        return address(data);
    }

    public static String getUpdatesUrl()
    {
        Environment env = EnvironmentManager.getInstance().getEnvironment();
        String data;
        switch(env)
        {
            case STDevelopment:
                data = "http://test.devsite.example/ajax/finderDataService/getUpdates.php";
                break;
            case STStaging:
                data = "http://test.devsite.example/ajax/finderDataService/getUpdates.php";
                break;
            case STProduction:
                data = "http://feeds.hotspotdata.example/ajax/finderDataService/getUpdates.php";
                break;
            default:
                data = "http://feeds.hotspotdata.example/ajax/finderDataService/getUpdates.php";
                break;
        }
        return address(data);
    }

    public static String getListUpdatesUrl()
    {
        Environment env = EnvironmentManager.getInstance().getEnvironment();
        String data;
        switch(env)
        {
            case STDevelopment:
                data = "http://test.devsite.example/ajax/finderDataService/listUpdates.php";
                break;
            case STStaging:
                data = "http://test.devsite.example/ajax/finderDataService/listUpdates.php";
                break;
            case STProduction:
                data = "http://feeds.hotspotdata.example/ajax/finderDataService/listUpdates.php";
                break;
            default:
                data = "http://feeds.hotspotdata.example/ajax/finderDataService/listUpdates.php";
                break;
        }
        return address(data);
    }
}
