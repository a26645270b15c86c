package com.obdera.prettycamera.filter

import com.github.commons.base.ActivityStack
import com.github.commons.util.i0
import com.obdera.prettycamera.R

object FilterFactory {
    /**
     * No branch below tests for this key, so it falls through to the else branch and gets a plain
     * BaseFilter.
     */
    const val STANDARD_KEY = "Standard" // 原始图像
    const val BEAUTY_KEY = "Beauty" // 美颜滤镜

    fun createFilter(curFilterKey: String): BaseFilter{
        // The titles come from the current resources, so keys for the lookup filters must be these
        // exact strings. Index 0 is never compared.
        val filterTitles = ActivityStack.getInstance().getTopActivity().resources.getStringArray(R.array.filter_title)
        val filter: BaseFilter
        // Branches are tried top to bottom. A title whose text equals one of the fixed English
        // names gets that filter instead. BEAUTY_KEY is tested only after every title has been
        // compared.
        when (curFilterKey) {
            "Bilateral" -> filter = BilateralFilter(i0.a())
            "Invert" -> filter = InvertFilter(i0.a())
            "Matrix" -> filter = MatrixFilter(i0.a())
            "Sepia Tone" -> filter = SepiaFilter(i0.a())
            "Contrast" -> filter = ContrastFilter(i0.a())
            "Crosshatch" -> filter = CrosshatchFilter(i0.a())
            "Exposure" -> filter = ExposureFilter(i0.a())
            "Gamma" -> filter = GammaFilter(i0.a())
            "Grayscale" -> filter = GrayscaleFilter(i0.a())
            "Hue" -> filter = HueFilter(i0.a())
            "Kuwahara" -> filter = KuwaharaFilter(i0.a())
            "Monochrome" -> filter = MonochromeFilter(i0.a())
            "Saturation" -> filter = SaturationFilter(i0.a())
            "Sharpen" -> filter = SharpenFilter(i0.a())
            "WhiteBalance" -> filter = WhiteBalanceFilter(i0.a())
            "Bulge Distortion" -> filter = BulgeDistortionFilter(i0.a())
            "CGA Color space" -> filter = CgaColorSpaceFilter(i0.a())
            "Color Balance" -> filter = ColorBalanceFilter(i0.a())
            "Brightness" -> filter = BrightnessFilter(i0.a())
            // Any key not matched above reads indices 1 through 17, so filter_title needs at least
            // 18 entries. With fewer, this throws even for BEAUTY_KEY.
            filterTitles[1] -> filter = LookupFilter.getInstance(
                i0.a(), "ifamaro.frag",
                intArrayOf(R.mipmap.black_board1024, R.mipmap.overlay_map, R.mipmap.amaro_map)
            )
            filterTitles[2] -> filter = LookupFilter.getInstance(
                i0.a(), "ifrise.frag",
                intArrayOf(R.mipmap.black_board1024, R.mipmap.overlay_map, R.mipmap.rise_map)
            )
            filterTitles[3] -> filter = LookupFilter.getInstance(
                i0.a(), "ifhudson.frag",
                intArrayOf(
                    R.mipmap.hudson_background, R.mipmap.overlay_map, R.mipmap.hudson_map
                )
            )
            filterTitles[4] -> filter =
                LookupFilter.getInstance(i0.a(), "ifxproii.frag", intArrayOf(R.mipmap.xpro_map, R.mipmap.vignette_map))
            filterTitles[5] -> filter = LookupFilter.getInstance(
                i0.a(), "ifsierra.frag",
                intArrayOf(R.mipmap.sierra_vignette, R.mipmap.overlay_map, R.mipmap.sierra_map)
            )
            filterTitles[6] -> filter = LookupFilter.getInstance(i0.a(), "iflomofi.frag", intArrayOf(R.mipmap.lomo_map, R.mipmap.vignette_map))
            // Each lookup filter passes its shader file name and between one and six texture ids
            // to LookupFilter in the order written here.
            filterTitles[7] -> filter = LookupFilter.getInstance(
                i0.a(), "ifearlybird.frag",
                intArrayOf(
                    R.mipmap.early_bird_curves, R.mipmap.earlybird_overlay_map, R.mipmap.vignette_map,
                    R.mipmap.earlybird_blowout, R.mipmap.earlybird_map
                )
            )
            filterTitles[8] -> filter = LookupFilter.getInstance(
                i0.a(), "ifsutro.frag",
                intArrayOf(
                    R.mipmap.vignette_map, R.mipmap.sutro_metal, R.mipmap.soft_light,
                    R.mipmap.soft_light, R.mipmap.sutro_edge_burn, R.mipmap.sutro_curves
                )
            )
            filterTitles[9] -> filter = LookupFilter.getInstance(
                i0.a(), "iftoaster.frag",
                intArrayOf(
                    R.mipmap.toaster_metal, R.mipmap.toaster_soft_light, R.mipmap.toaster_curves,
                    R.mipmap.toaster_overlay_map_warm, R.mipmap.toaster_color_shift
                )
            )
            filterTitles[10] -> filter = LookupFilter.getInstance(
                i0.a(), "ifbrannan.frag",
                intArrayOf(
                    R.mipmap.brannan_process, R.mipmap.brannan_blowout, R.mipmap.brannan_contrast,
                    R.mipmap.brannan_luma, R.mipmap.brannan_screen
                )
            )
            filterTitles[11] -> filter = LookupFilter.getInstance(i0.a(), "ifinkwell.frag", intArrayOf(R.mipmap.inkwell_map))
            filterTitles[12] -> filter = LookupFilter.getInstance(i0.a(), "ifwalden.frag", intArrayOf(R.mipmap.walden_map, R.mipmap.vignette_map))
            filterTitles[13] -> filter = LookupFilter.getInstance(
                i0.a(), "ifhefe.frag",
                intArrayOf(
                    R.mipmap.edge_burn, R.mipmap.hefe_map, R.mipmap.hefe_gradient_map,
                    R.mipmap.hefe_soft_light, R.mipmap.hefe_metal
                )
            )
            filterTitles[14] -> filter =
                LookupFilter.getInstance(i0.a(), "ifvalencia.frag", intArrayOf(R.mipmap.valencia_map, R.mipmap.valencia_gradient_map))
            filterTitles[15] -> filter = LookupFilter.getInstance(i0.a(), "ifnashville.frag", intArrayOf(R.mipmap.nashville_map))
            filterTitles[16] -> filter = LookupFilter.getInstance(i0.a(), "if1977.frag", intArrayOf(R.mipmap.if1977_map))
            filterTitles[17] -> filter = LookupFilter.getInstance(i0.a(), "iflordkelvin.frag", intArrayOf(R.mipmap.kelvin_map))
            BEAUTY_KEY -> filter = BeautyFilter(i0.a())
            else -> filter = BaseFilter(i0.a())
        }
        return filter
    }
}
