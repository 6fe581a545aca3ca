package com.zaldalin.fac.utils.networking;

import java.util.Comparator;

/**
 * Orders networks best first: connected, then known and secured, then selected, known and open,
 * unknown and open, and finally the rest. Signal level breaks ties within a tier.
 */
public class ScanResultComparator implements Comparator {
    final WifiConnectionManager wifiConnectionManager;

    public ScanResultComparator(WifiConnectionManager wifiConnectionManager) {
        this.wifiConnectionManager = wifiConnectionManager;
    }

    @Override
    public int compare(Object o1, Object o2) {
        WifiNetwork network1 = (WifiNetwork) o1;
        WifiNetwork network2 = (WifiNetwork) o2;
        return compareResults(network1, network2);
    }

    public int compareResults(WifiNetwork network1, WifiNetwork network2) {
        // A connected network comes first; if both are connected, the tiers below decide.
        if (network1.connected && !network2.connected)
            return -1;
        else if (network2.connected && !network1.connected)
            return 1;
        boolean isKnown1 = network1.configured;
        boolean isKnown2 = network2.configured;
        boolean isSecure1 = network1.secured;
        boolean isSecure2 = network2.secured;
        boolean isSelected1 = network1.selected;
        boolean isSelected2 = network2.selected;

        if (isKnown1 && isSecure1 && isKnown2 && isSecure2) {
            //if both are secure & both known, prioritize signal strength
            if(network1.scanResult.level > network2.scanResult.level){
                // Equal levels compare as equal, so the order is the same in both directions.
                return -1;
            }else{
                return network1.scanResult.level < network2.scanResult.level ? 1 : 0;
            }
        } else if (isKnown1 && isSecure1) {
            //if network1 is secure & known, but network 2 is either not secure and/or not known, prioritize network1
            return -1;
        } else if (isKnown2 & isSecure2) {
            //if network 2 is secure and known but network1 is not, prioritize network2
            return 1;
        } else if (isSelected1 && isSelected2){
            if(isKnown1 && isKnown2){
                if(network1.scanResult.level > network2.scanResult.level){
                    return -1;
                }else {
                    return network1.scanResult.level < network2.scanResult.level ? 1 : 0;
                }
            }else if(isKnown1 && !isKnown2){
                return -1;
            }else if(!isKnown1 && isKnown2){
                return 1;
            }else if(network1.scanResult.level > network2.scanResult.level){
                return -1;
            }else {
                return network1.scanResult.level < network2.scanResult.level ? 1 : 0;
            }
        }else if(isSelected1){
            return -1;
        }else if(isSelected2){
            return 1;
        } else if (!isSecure1 && !isSecure2 && isKnown1 && isKnown2) {
            //if both are KNOWN and NOT SECURE, prioritize network1 if it's signal strength is greater than network2
            if(network1.scanResult.level > network2.scanResult.level){
                return -1;
            }else{
                return network1.scanResult.level < network2.scanResult.level ? 1 : 0;
            }
        } else if (!isSecure1 && isKnown1){
            //network 1 is known and not secure, prioritise
            return -1;
        }else if (!isSecure2 && isKnown2){
            return 1;
        }else if(!isSecure1 && !isKnown1 && !isSecure2 && !isKnown1){
            if(network1.scanResult.level > network2.scanResult.level)
                return -1;
            else
                return network1.scanResult.level < network2.scanResult.level ? 1 : 0;
        }else if(!isSecure1 && !isKnown1){
            return -1;
        }else if(!isSecure2  && !isKnown2){
            return 1;
        }else {
            if(network1.scanResult.level > network2.scanResult.level)
                return -1;
            else
                return network1.scanResult.level < network2.scanResult.level ? 1 : 0;
        }

    }
}
