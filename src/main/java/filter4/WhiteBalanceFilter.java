/*
 * Sends temperature and tint values to a white-balance shader, each mapped linearly from a 0..1
 * parameter to -0.3..0.3.
 */
package filter4;

import com.risingcabbage.hd.camera.R;

import shader.ShaderLoader;

public final class WhiteBalanceFilter extends GlFilter {
    public float temperature = 0.0f;
    public float tint = 0.0f;

    public int temperatureLocation = -1;
    public int tintLocation = -1;

    public WhiteBalanceFilter(){
        super(ShaderLoader.loadShader(R.raw.filter_white_balance_fs));
    }

    @Override
    public boolean setupLocations() {
        temperatureLocation = getUniformLocation("temperature");
        tintLocation = getUniformLocation("tint");

        return true;
    }

    @Override
    public void applyUniforms() {
        setFloatUniform(temperatureLocation, temperature);
        setFloatUniform(tintLocation, tint);
    }

    @Override
    public void updateParams(float[] params) {
        // Only an array of exactly two values is applied; any other length leaves both values
        // unchanged.
        if(params.length == 2){
            setTemperature(100f * params[0]);
            setTint(100f * params[1]);
        }
    }

    /**
     * Sets the temperature.
     * @param value The adjustment value, scaled by 100.
     */
    public void setTemperature(double value){
        // The value is 100 × p, so p = 0 gives -0.3, p = 0.5 gives about 0 and p = 1 gives 0.3.
        temperature = (float) (0.6f * value / 100.0 + -0.3f);
    }

    /**
     * Sets the tint.
     * @param value The adjustment value, scaled by 100.
     */
    public void setTint(double value){
        // Uses the temperature mapping, so a neutral tint of about 0 sits at p = 0.5.
        tint = (float) (0.6f * value / 100.0 + -0.3f);
    }
}
