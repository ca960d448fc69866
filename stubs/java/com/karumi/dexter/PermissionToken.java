// Stand-in for Dexter's PermissionToken: the handle a rationale callback gets (this stand-in never shows a rationale).
package com.karumi.dexter;

/**
 * Has neither continuePermissionRequest nor cancelPermissionRequest.
 */
public interface PermissionToken {
}
