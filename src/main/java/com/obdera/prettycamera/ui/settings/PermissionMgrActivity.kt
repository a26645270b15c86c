/*
 * Shows a fixed list of four permission entries, each with a permission name, a title and a
 * purpose, inside a PermissionFragment placed in R.id.container.
 */
package com.obdera.prettycamera.ui.settings

import android.os.Bundle
import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.PermissionMgrActivityBinding
import galbedex.lib.entity.PermissionItem
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.ui.permission.PermissionFragment

class PermissionMgrActivity : BaseSimpleBindingActivity<PermissionMgrActivityBinding>() {

    override fun getLayoutId() = R.layout.permission_mgr_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener { finish() }

        val transaction = supportFragmentManager.beginTransaction()
        val fragment = PermissionFragment()

        val permissions = listOf(
            PermissionItem(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "存储权限",
                "用于数据、照片的存储"
            ),
            PermissionItem("android.permission.ACCESS_FINE_LOCATION", "位置权限", "用于图片插入地理信息位置"),
            PermissionItem("android.permission.CAMERA", "相机权限", "用于拍照及相册相片读取"),
            PermissionItem("android.permission.READ_PHONE_STATE", "设备信息", "获取设备识别码，用于用户统计")
        )
        // The list is set before the commit, so the fragment holds it when it is added.
        fragment.setData(permissions)
        // Replace swaps out any fragment already in the container. A recreated activity runs this
        // again and adds a new fragment.
        transaction.replace(R.id.container, fragment)
        transaction.commit()
    }

}
