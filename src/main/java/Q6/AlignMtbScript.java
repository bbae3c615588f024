/*
 * Wraps the RenderScript program "align_mtb". The constructor loads its bitcode. The setters write
 * script globals by slot, invokeInit runs exported function 0, and the two forEach methods launch
 * kernels over a U8 allocation. Globals set beforehand are the values a later kernel launch reads.
 */
package Q6;

import b4.PlayerCallback;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public final class AlignMtbScript extends ScriptC
{
    public final Element u8Element;

    public AlignMtbScript(RenderScript renderscript)
    {
        // ScriptC takes separate 32-bit and 64-bit bitcode, so each source is copied into a fresh
        // array of exactly 3692 or 3992 bytes.
        byte abyte0[] = new byte[3692];
        System.arraycopy(PlayerCallback.j(), 0, abyte0, 0, 3692);
        byte abyte1[] = new byte[3992];
        System.arraycopy(PlayerCallback.k(), 0, abyte1, 0, 3992);
        super(renderscript, "align_mtb", abyte0, abyte1);
        Element.ALLOCATION(renderscript);
        Element.I32(renderscript);
        u8Element = Element.U8(renderscript);
    }

    /**
     * The element check makes a wrong type fail here with RSRuntimeException. The allocation is
     * the kernel's only input, there is no output, and launchoptions can limit the range covered.
     */
    public final void forEachMtbMerge(Allocation allocation, Script.LaunchOptions launchoptions)
    {
        if(!allocation.getType().getElement().isCompatible(u8Element))
            throw new RSRuntimeException("Type mismatch with U8!");
        else
            forEach(2, allocation, null, null, launchoptions);
    }

    /**
     * Same check as forEachMtbMerge, but it launches kernel slot 1 instead of 2.
     */
    public final void forEachMtbBuild(Allocation allocation, Script.LaunchOptions launchoptions)
    {
        if(!allocation.getType().getElement().isCompatible(u8Element))
            throw new RSRuntimeException("Type mismatch with U8!");
        else
            forEach(1, allocation, null, null, launchoptions);
    }

    public final void invokeInit()
    {
        invoke(0);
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

    public final synchronized void setInt4(int i)
    {
        setVar(4, i);
    }

    public final synchronized void setOutputAllocation(Allocation allocation)
    {
        setVar(1, allocation);
    }
}
