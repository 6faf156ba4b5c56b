/*
 * Stand-in for the host application's spectrum dataset: meta data, description, units and names
 * of the wave and flux, and named columns.
 */
package alvolio.ia.dataset.spectrum;

import alvolio.ia.dataset.Column;
import alvolio.share.unit.Unit;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractSpectrumDataset {

    private Map<String, Object> meta = new LinkedHashMap<>();

    private final Map<String, Column> columns = new LinkedHashMap<>();

    private String description;

    private Unit waveUnit;

    private Unit fluxUnit;

    private String waveDescription;

    private String waveName;

    private String fluxDescription;

    public abstract int getRowCount();

    public Map<String, Object> getMeta() {
        return meta;
    }

    public void setMeta(Map<String, Object> meta) {
        this.meta = new LinkedHashMap<>(meta);
    }

    public String getMetaAsString(String key) {
        return String.valueOf(meta.get(key));
    }

    public double getMetaAsDouble(String key) {
        Object value = meta.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
    }

    /** @return the column of that name, or null */
    public Column getColumn(String name) {
        return columns.get(name);
    }

    public void setColumn(String name, Column column) {
        columns.put(name, column);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Unit getWaveUnit() {
        return waveUnit;
    }

    public void setWaveUnit(Unit waveUnit) {
        this.waveUnit = waveUnit;
    }

    public Unit getFluxUnit() {
        return fluxUnit;
    }

    public void setFluxUnit(Unit fluxUnit) {
        this.fluxUnit = fluxUnit;
    }

    public String getWaveDescription() {
        return waveDescription;
    }

    public void setWaveDescription(String waveDescription) {
        this.waveDescription = waveDescription;
    }

    public String getWaveName() {
        return waveName;
    }

    public void setWaveName(String waveName) {
        this.waveName = waveName;
    }

    public String getFluxDescription() {
        return fluxDescription;
    }

    public void setFluxDescription(String fluxDescription) {
        this.fluxDescription = fluxDescription;
    }
}
