// Stand-in for the host's cores: an error of a core request.
package com.yymobile.core;

public class CoreError {
}
