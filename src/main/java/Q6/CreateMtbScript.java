/*
 * Wraps the RenderScript program "create_mtb". The constructor loads its bitcode, the setters
 * write globals 0, 2 and 3, and the two forEach methods launch kernels 1 and 2 over a U8_4
 * allocation. The launch reads the globals as they were last set.
 */
package Q6;

import M3.ScreenUtil;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public final class CreateMtbScript extends ScriptC
{
    public final Element u8x4Element;

    public CreateMtbScript(RenderScript renderscript)
    {
        // The two arrays are the 32-bit and 64-bit bitcode, copied at exactly 2404 and 2556 bytes.
        byte abyte0[] = new byte[2404];
        System.arraycopy(ScreenUtil.e(), 0, abyte0, 0, 2404);
        byte abyte1[] = new byte[2556];
        System.arraycopy(ScreenUtil.f(), 0, abyte1, 0, 2556);
        super(renderscript, "create_mtb", abyte0, abyte1);
        Element.ALLOCATION(renderscript);
        Element.I32(renderscript);
        u8x4Element = Element.U8_4(renderscript);
        Element.F32_3(renderscript);
    }

    /**
     * Rejects any non-U8_4 allocation before launch. The allocation is input only, and
     * launchoptions can limit the range covered.
     */
    public final void forEachPackMerge(Allocation allocation, Script.LaunchOptions launchoptions)
    {
        if(!allocation.getType().getElement().isCompatible(u8x4Element))
            throw new RSRuntimeException("Type mismatch with U8_4!");
        else
            forEach(2, allocation, null, null, launchoptions);
    }

    /**
     * Same as forEachPackMerge, but it uses kernel slot 1.
     */
    public final void forEachPackBuild(Allocation allocation, Script.LaunchOptions launchoptions)
    {
        if(!allocation.getType().getElement().isCompatible(u8x4Element))
            throw new RSRuntimeException("Type mismatch with U8_4!");
        else
            forEach(1, allocation, null, null, launchoptions);
    }

    public final synchronized void setInputAllocation(Allocation allocation)
    {
        setVar(0, allocation);
    }

    public final synchronized void setInt2(int i)
    {
        setVar(2, i);
    }

    public final synchronized void setInt3(int i)
    {
        setVar(3, i);
    }
}
