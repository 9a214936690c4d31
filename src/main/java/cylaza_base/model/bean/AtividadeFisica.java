/*
 * Physical activity level: light, moderate, intense, or bedridden patient.
 */
package cylaza_base.model.bean;
public enum AtividadeFisica { LEVE, MODERADA, INTENSA, PACIENTE_ACAMADO }
