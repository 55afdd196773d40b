// Stand-in for RxPermissions' Permission (com.github.tbruyelle:rxpermissions), which no registry serves
// here: the answer to one requested permission.
package com.tbruyelle.rxpermissions2

class Permission(val name: String, val granted: Boolean)
