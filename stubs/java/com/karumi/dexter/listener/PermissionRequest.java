// Stand-in for Dexter's PermissionRequest: names one permission (this stand-in never asks for a rationale).
package com.karumi.dexter.listener;

/**
 * Holds no name; Dexter's request gives it through getName.
 */
public class PermissionRequest {
}
