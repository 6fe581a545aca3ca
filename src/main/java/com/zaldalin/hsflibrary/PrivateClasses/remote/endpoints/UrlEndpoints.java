/*
 * Builds the data-service URLs for discover, search, getUpdates and listUpdates. Each getter reads
 * the current Environment from the EnvironmentManager singleton. It picks a test-host URL for
 * STDevelopment and STStaging, and the feeds-host URL for STProduction or any other value. It then
 * passes that URL through address under the name "finder". address splits the URL at the first
 * slash after the host, so the path always comes from the getter, while the prefix is whatever
 * Endpoints.address returns for that name and origin.
 */
package com.zaldalin.hsflibrary.PrivateClasses.remote.endpoints;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.environment.Environment;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.environment.EnvironmentManager;

import app.constants.Endpoints;

public class UrlEndpoints
{
    /**
     * The given address with its origin (scheme and host) after the setting Endpoints.address(name, origin),
     * e.g. name "finder" for the data server, "googleapis" for Google's web services.
     */
    public static String address(String name, String given)
    {
        int path = given.indexOf('/', given.indexOf("//") + 2);
        // The path is appended unchanged to the string Endpoints.address returns for the name and
        // the original origin.
        return Endpoints.address(name, given.substring(0, path)) + given.substring(path);
    }

    public static String getDiscoverUrl()
    {
        Environment env = EnvironmentManager.getInstance().getEnvironment();
        String data;
        // Switching on a null environment throws NullPointerException, and any constant not listed
        // falls to default, which uses the production host.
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
        return address("finder", data);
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
        return address("finder", data);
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
        return address("finder", data);
    }

    /**
     * UpdateInfoFetcher sends its dataset manifest to this URL; the host is chosen the same way as
     * in the other getters.
     */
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
        return address("finder", data);
    }
}
