// Stand-in for the skplanet store's plugin type (com.skplanet.dodo.IapPlugin); compile only, nothing starts dodo019.
package com.skplanet.dodo;

public class IapPlugin {
}
